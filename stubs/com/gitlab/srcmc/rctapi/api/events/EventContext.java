// Stand-in for the trainer mod's API event context: listeners by event type, called in order of
// registration when the event is posted.
package com.gitlab.srcmc.rctapi.api.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class EventContext {
    private final Map<Events.Type<?>, List<Consumer<?>>> listeners = new HashMap<>();

    public <T> void register(Events.Type<T> type, Consumer<Event<T>> listener) {
        listeners.computeIfAbsent(type, key -> new ArrayList<>()).add(listener);
    }

    @SuppressWarnings("unchecked")
    public <T> void post(Events.Type<T> type, T value) {
        Event<T> event = new Event<>(value);
        for (Consumer<?> listener : listeners.getOrDefault(type, List.of())) {
            ((Consumer<Event<T>>) listener).accept(event);
        }
    }

    public static final class Event<T> {
        private final T value;

        private Event(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }
}
