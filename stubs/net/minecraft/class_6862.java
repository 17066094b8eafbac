// Stand-in for the game's TagKey: a fixed set of blocks or items.
package net.minecraft;

import java.util.Set;

public class class_6862 {
    private final Set<Object> members;

    public class_6862(Object... members) {
        this.members = Set.of(members);
    }

    public boolean contains(Object member) {
        return members.contains(member);
    }
}
