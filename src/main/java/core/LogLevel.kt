package core

/** The level of a LoggerE.Log entry; it is sent in lower case. */
enum class LogLevel {
    ERROR,
    INFO,
    WARNING,
}
