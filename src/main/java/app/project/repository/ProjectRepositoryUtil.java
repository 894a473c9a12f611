/*
 * Declares an empty class that has no fields or methods of its own.
 */
package app.project.repository;

public class ProjectRepositoryUtil {
}
