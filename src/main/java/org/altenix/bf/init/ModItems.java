/*
 * Holds the item register that ModBlocks.register fills with one block item per block.
 */
package org.altenix.bf.init;

import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(
			"bfminecraft"
	);

}
