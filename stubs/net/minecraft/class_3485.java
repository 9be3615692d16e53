// Stand-in for the game's structure template manager: the templates it holds by id. The game
// reads them from data packs; here the caller hands them in, as a data pack would.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_3485 {
    private final Map<class_2960, class_3499> templates = new HashMap<>();

    public Optional<class_3499> method_15094(class_2960 id) {
        return Optional.ofNullable(templates.get(id));
    }

    public void put(class_2960 id, class_3499 template) {
        templates.put(id, template);
    }
}
