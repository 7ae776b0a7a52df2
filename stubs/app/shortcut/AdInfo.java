// Stand-in for the outside ad service: what a loaded ad tells of itself.
package app.shortcut;

public class AdInfo {
    private final String source;

    public AdInfo(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
