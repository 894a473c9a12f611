/*
 * Public class in the remote API package that declares no members.
 */
package remote.api;

public class ApiBase {
}
