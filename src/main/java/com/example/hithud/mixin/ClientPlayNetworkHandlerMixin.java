/*
 * Runs at the start of the class_634 handler for class_8143 packets. It resolves the packet's
 * damaged-entity and cause ids against the current world, and reports the cause's name to
 * HitTargetManager only when another class_1657 damaged the client's field_1724 entity.
 */
package com.example.hithud.mixin;

import com.example.hithud.HitTargetManager;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_8143;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    @Inject(method = "method_49034", at = @At("HEAD"))
    private void hithud$onEntityDamage(class_8143 packet, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        // Returns early before any world or field_1724 entity exists, since both lookups and the
        // comparison below need them.
        if (world == null || client.field_1724 == null) return;

        class_1297 damaged = world.method_8469(packet.comp_1267());
        // Reference comparison, so damage dealt to any other entity is ignored.
        if (damaged != client.field_1724) return;

        class_1297 cause = world.method_8469(packet.comp_1269());
        // Self-inflicted damage and causes that are not class_1657 never record a hit.
        if (cause instanceof class_1657 attacker && attacker != client.field_1724) {
            HitTargetManager.onPlayerHit(attacker.method_5477().getString());
        }
    }
}
