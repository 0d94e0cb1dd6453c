/*
 * Runs at the start of method_2918 and passes the name of each class_1657 target to
 * HitTargetManager.onPlayerHit, the same entry point used when the client is damaged.
 */
package com.example.hithud.mixin;

import com.example.hithud.HitTargetManager;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
    @Inject(method = "method_2918", at = @At("HEAD"))
    private void hithud$onAttackEntity(class_1657 player, class_1297 target, CallbackInfo ci) {
        // Non-player targets are ignored, and the target's name string is what gets passed on.
        if (target instanceof class_1657 hitPlayer) {
            HitTargetManager.onPlayerHit(hitPlayer.method_5477().getString());
        }
    }
}
