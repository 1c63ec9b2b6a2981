// Stand-in for Create's EncasedBlock: a block made by putting a casing around another.
package com.simibubi.create.content.decoration.encasing;

import net.minecraft.world.level.block.Block;

/**
 * Create's interface also has handleEncasing; this stub does not.
 */
public interface EncasedBlock {
    /** The casing block; its item encases the base block into this one. */
    Block getCasing();
}
