package app.shortcut;

public class AppEvents {
    /** An event posted on the event bus: its type and its data. */
    public static class Event<T> {
        public final int type;
        public final T data;

        public Event(int type, T data) {
            this.type = type;
            this.data = data;
        }
    }
}
