// Stand-in server endpoints for the launch: the area dictionary and the newest app package.
package standin;

final class UpgradeEndpoints {

    private UpgradeEndpoints() {
    }

    static void register(StandInServer server) {
    }
}
