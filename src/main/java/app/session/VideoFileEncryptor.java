/*
 * Has two roles, chosen by the constructor. Built from a directory and a CipherProvider,
 * writeEncryptedFile streams inputFile through the provider's cipher stream into video.aes there
 * and then deletes the input. Built from three t5 providers, zza combines them into a t5.e1_2. The
 * same three fields hold Files and a CipherProvider in one case and providers in the other, so
 * each method needs an instance built the matching way; otherwise its casts throw
 * ClassCastException.
 */
package app.session;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.crypto.CipherOutputStream;

import app.window.AppContextProvider;

public final class VideoFileEncryptor implements t5.b1_2 {
    public final Object cipherProvider;
    public final Object outputFile;
    /**
     * Left null by the File constructor and not final, so it must be set to the source File before
     * writeEncryptedFile; otherwise FileInputStream throws NullPointerException, which the
     * IOException handler does not catch.
     */
    public Object inputFile;

    public VideoFileEncryptor(t5.a1_2 firstProvider, t5.j1_2 secondProvider, t5.a1_2 thirdProvider) {
        this.outputFile = firstProvider;
        this.inputFile = secondProvider;
        this.cipherProvider = thirdProvider;
    }

    public void writeEncryptedFile() {
        try {
            byte[] buffer = new byte[16384];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            FileOutputStream fileOutputStream = new FileOutputStream((File) this.outputFile);
            // The cipher stream writes into fileOutputStream, so closing it later flushes the
            // final cipher block to the file.
            CipherOutputStream cipherStream = ((CipherProvider) this.cipherProvider).wrap(fileOutputStream);
            try {
                BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream((File) this.inputFile), 16384);
                while (true) {
                    try {
                        int read = bufferedInputStream.read(buffer, 0, 16384);
                        if (read == -1) {
                            break;
                        } else {
                            cipherStream.write(buffer, 0, read);
                            byteArrayOutputStream.write(buffer, 0, read);
                        }
                    } catch (Throwable th) {
                        try {
                            bufferedInputStream.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }

                        throw th;
                    }
                }
                bufferedInputStream.close();
            } catch (Throwable th) {
                if (cipherStream != null) {
                    try {
                        cipherStream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                }
                throw th;
            }
            // Closing the cipher stream finalizes its output and also closes fileOutputStream, so
            // the close that follows has no effect.
            if (cipherStream != null) {
                cipherStream.close();
            }

            fileOutputStream.close();
            // Deletion runs only after every step above succeeded, so a failed run leaves the
            // source file in place.
            AppContextProvider.deleteFile((File) this.inputFile);
        } catch (IOException e) {
            e.printStackTrace();
            // The event name becomes "[ EXCEPTION ]"; reason may be null, since getMessage can
            // return null.
            String string = "[ #event# ]".replace("#event#", "EXCEPTION");
            HashMap<String, String> hashMap = new HashMap<>();

            hashMap.put("site_of_error", "DataFile::generateFileOnSD() -> catch1");
            hashMap.put("reason", e.getMessage());
            Analytics.logEvent(string, hashMap);
        }
    }


    @Override
    public final Object zza() {
        // Results go to t5.e1_2 in field order outputFile, inputFile, cipherProvider, which
        // matches the first, second and third constructor arguments.
        t5.i first = (t5.i) ((t5.a1_2) this.outputFile).zza();
        t5.i1_2 second = ((t5.j1_2) this.inputFile).zza();
        t5.p third = (t5.p) ((t5.a1_2) this.cipherProvider).zza();

        return new t5.e1_2(first, second, third);
    }

    public VideoFileEncryptor(File file, CipherProvider cipherProvider) {
        // The output is always video.aes in the given directory, and FileOutputStream truncates an
        // existing file, so each run replaces the previous one.
        outputFile = new File(file, "video.aes");
        this.cipherProvider = cipherProvider;
    }
}
