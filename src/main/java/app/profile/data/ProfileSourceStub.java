/*
 * Declares an empty public class in the profile data package with no members.
 */
package app.profile.data;

public class ProfileSourceStub {
}
