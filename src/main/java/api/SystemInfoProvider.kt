package api

/**
 * The system facts a support report carries; ReportSender holds it for the report it sends. No
 * member is read yet.
 */
class SystemInfoProvider
