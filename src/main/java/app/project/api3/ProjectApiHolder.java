package app.project.api3;

/**
 * Declares no fields or methods of its own. Posted when notifications were marked read, so the
 * messages tab reloads its unread counts.
 */
public class ProjectApiHolder {}
