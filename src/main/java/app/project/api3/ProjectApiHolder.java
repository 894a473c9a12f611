package app.project.api3;

/**
 * Declares no fields or methods of its own.
 */
public class ProjectApiHolder {}
