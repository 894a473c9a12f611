package app.home.data2;

/**
 * Posted when the home screen's location line changes. It carries nothing.
 */
public class ProjectNumEvent {
}
