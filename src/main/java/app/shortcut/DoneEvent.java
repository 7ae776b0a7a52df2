package app.shortcut;

/** Posted when the schedule settings change: whether they now differ from what is saved. */
public class DoneEvent {
    private final boolean changed;

    public DoneEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }
}
