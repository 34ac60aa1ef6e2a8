/*
 * Keeps a file-private function reference to BranchListLoader.parseOpenHours under another name.
 */
package core

import core.BranchListLoader.parseOpenHours as parseOpenHour

private val PARSE_OPEN_HOUR = ::parseOpenHour
