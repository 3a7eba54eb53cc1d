/*
 * Mod entry class that declares the threatspectrum mod id used by the client event subscriber and
 * logs one line on construction.
 */
package com.example.threatspectrum;

import net.neoforged.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(ThreatSpectrum.MODID)
public class ThreatSpectrum {
    public static final String MODID = "threatspectrum";
    public static final Logger LOGGER = LogManager.getLogger();

    public ThreatSpectrum() {
        LOGGER.info("ThreatSpectrum");
    }
}
