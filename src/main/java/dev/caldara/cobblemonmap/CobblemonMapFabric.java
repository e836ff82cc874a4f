package dev.caldara.cobblemonmap;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client-only entrypoint; it does nothing yet, so loading the mod registers nothing here.
 */
public class CobblemonMapFabric implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// This entrypoint is suitable for setting up client-specific logic, such as rendering.
	}
}
