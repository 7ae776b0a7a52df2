// Stand-in for the outside remote config service: with no config server, the defaults that ship
// in the app.
package app.shortcut;

public class ConfigStore {
    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static class Config {
        private final Interval interval = new Interval();

        public Interval getInterval() {
            return interval;
        }
    }

    public static class Interval {
        private final ResultAdGuide resultAdGuide = new ResultAdGuide();

        /** Every this many result pages, one loads an interstitial. */
        public int getShowHLGIntervalCount() {
            return 3;
        }

        public ResultAdGuide getResultAdGuide() {
            return resultAdGuide;
        }
    }

    public static class ResultAdGuide {
        public int getRealCloseInterval() {
            return 4;
        }

        public boolean isCloseBtnShow() {
            return true;
        }

        public boolean isSlideUpShow() {
            return true;
        }
    }
}
