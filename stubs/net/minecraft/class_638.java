// Stand-in for the game's client world: the entities it holds, by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_638 {
    private final Map<Integer, class_1297> entities = new HashMap<>();

    public class_638(class_1297... entities) {
        for (class_1297 entity : entities) {
            this.entities.put(entity.method_5628(), entity);
        }
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }
}
