/*
 * Drops the first character of HarmonyService.currentCommand and then sends the remaining
 * favourite commands with value. currentCommand must be non-empty.
 */
package com.ralnerel.swb.link.Receivers;

final class PrefixTrimRunnable implements Runnable {
    final String value;

    PrefixTrimRunnable(String value) {
        this.value = value;
    }

    public void run() {
        HarmonyService.currentCommand = HarmonyService.currentCommand.substring(1);
        HarmonyService.sendRemainingFavCommands(value);
    }
}
