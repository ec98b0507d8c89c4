/*
 * Mod entry point: the loader constructs it with the mod event bus, and it subscribes KeyBindings'
 * key-mapping registration handler to that bus, then logs a load message.
 */
package com.galrovan.holomatica;

import com.galrovan.holomatica.client.KeyBindings;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("holomatica")
public class Holomatica {

    public static final String MODID  = "holomatica";
    public static final Logger LOGGER =
            LogManager.getLogger(MODID);

    public Holomatica(IEventBus modEventBus, ModContainer container) {
        modEventBus.addListener(KeyBindings::onRegisterKeyMappings);
        LOGGER.info("[Holomatica] Chargé !");
    }
}
