#!/usr/bin/env python3
"""Copy src/main/java into the build's source folder, leaving out each file that not-yet-built.txt names.
not-yet-built.txt: one first-commit file a line, `path # reason`; blank lines and lines starting with # are skipped.
usage: sources.py BASEDIR DEST"""
import os, shutil, sys
base, dest = sys.argv[1], sys.argv[2]
out = set()
for line in open(os.path.join(base, 'not-yet-built.txt'), encoding='utf-8'):
    line = line.strip()
    if line and not line.startswith('#'):
        out.add(line.split(' #', 1)[0].strip())
src = os.path.join(base, 'src', 'main', 'java')
shutil.rmtree(dest, ignore_errors=True)
n = 0
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), base)
        if rel in out:
            continue
        target = os.path.join(dest, os.path.relpath(root, src))
        os.makedirs(target, exist_ok=True)
        shutil.copy2(os.path.join(root, f), target)
        n += 1
print(f'sources: {n} files in the build, {len(out)} not yet')
