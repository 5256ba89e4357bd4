/*
 * Helpers for Compose-style state: they turn flows into remembered mutable state, create mutable
 * and derived state, and keep an observer list in a thread-local holder. The remember helpers
 * share one pattern. They read the composer's remembered value and store a new state when it is
 * the empty sentinel. They then rebuild the producer block only when the block key changed or
 * nothing is stored, and hand that block to a launched effect. Each helper calls changed,
 * rememberedValue and updateRememberedValue in the same fixed order on every call. As a
 * ValueSupplier, get returns zzng.zza().
 */
package app.util;

import app.charsets.DefaultCharsets;
import app.collections.ObjectVector;
import app.measurement.ValueSupplier;
import app.snapshot.LevelRef;

import com.google.android.gms.internal.measurement.zzng;

import flows.DeferredFlow;
import flows.Flow;
import flows.StateFlow;

import java.io.Serializable;
import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeStateUtils implements ValueSupplier {
    
    public static final MutableState2 rememberFlowState(Flow receiver$0, Object initial, CoroutineContext context, Composer composer, int $changed, int $default) {
        // When the 2 bit of $default is set, the context argument is treated as omitted and
        // replaced by the empty coroutine context.
        if (($default & 2) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        
        // Both changed calls run every time, because the separate statement and the
        // non-short-circuit |= never skip the second one.
        boolean invalid$iv = composer.changed(context);
        invalid$iv |= composer.changed(receiver$0);
        Object it = composer.rememberedValue();
        if (invalid$iv || it == Composer.ComposerCompanion.empty) {
            it = new FlowCollectBlock(context, receiver$0, null);
            composer.updateRememberedValue(it);
        }
        // The initial value seeds the state, while the flow and context become the effect's two
        // keys. The flags are reshaped as ($changed >> 3 & 0xe) | 0x40 | ($changed & 0x380); for
        // example, 8 becomes 0 | 0x40 | 0 = 0x40.
        return rememberKeyedEffect(initial, receiver$0, context, (Function2) it, composer, $changed >> 3 & 0xe | 0x40 | $changed & 0x380);
    }

    public static final MutableState2 rememberFlowValue(StateFlow receiver$0, Composer composer) {
        CoroutineContext context$iv = EmptyCoroutineContext.INSTANCE;
        // Seeds the state with the flow's current value and passes $changed 8 with no default bits
        // set.
        return rememberFlowState(receiver$0, receiver$0.getValue(), context$iv, composer, 8, 0);
    }

    public static final ObjectVector sharedStateCache() {
        ThreadLocalHolder<ObjectVector<StateObserver>> local = StateLocals.observersLocal;
        ObjectVector<StateObserver> result = local.get();
        // The vector is created only when the holder returns null and is then stored back, so
        // later reads through the same holder get that instance.
        if (result == null) {
            result = new ObjectVector<>(new StateObserver[0]);
            local.set(result);
        }
        return result;
    }

    public static final CreditsSectionKt createDerivedFlow(Function0 calculation) {
        ThreadLocalHolder<LevelRef> level = StateLocals.levelLocal;
        return new CreditsSectionKt(calculation, null);
    }
    
    public static byte[] encodeString(String str, Charset charset) {
        // A null charset falls back to DefaultCharsets.DEFAULT instead of failing.
        if (charset == null) {
            return str.getBytes(DefaultCharsets.DEFAULT);
        }
        return str.getBytes(charset);
    }

    public static final ItemsStateMap createMutableState(Object x0, MutationPolicy policy) {
        int id = StateDefaults.id;
        return new ItemsStateMap(x0, policy);
    }

    /**
     * Uses NeverEqualPolicy, as every remember helper below does.
     */
    public static ItemsStateMap createDefaultState(Object x0) {
        return createMutableState(x0, NeverEqualPolicy.INSTANCE);
    }

    public static final MutableState2 rememberEffect(Composer receiver$0, Object effect, Function2 block) {
        
        // First remember the MutableState if not already remembered
        Object state = receiver$0.rememberedValue();
        Composer.ComposerCompanion.Empty empty = Composer.ComposerCompanion.empty;
        if (state == empty) {
            // The state is built from effect only on the first call; on later calls the stored
            // state is returned, and a new effect argument is not applied.
            state = createMutableState(effect, NeverEqualPolicy.INSTANCE);
            receiver$0.updateRememberedValue(state);
        }
        MutableState2 mutableState = (MutableState2) state;
        Unit unit = Unit.INSTANCE;
        boolean invalid = receiver$0.changed(block);
        Object it = receiver$0.rememberedValue();
        // The producer is rebuilt only when block changes; the launched effect is keyed by Unit,
        // so its key never varies.
        if (invalid || it == empty) {
            it = new UnitKeyedProducer(block, mutableState, null);
            receiver$0.updateRememberedValue(it);
        }
        EffectsKt.launchedEffect(receiver$0, unit, (Function2) it);
        return mutableState;
    }

    public static final MutableState2 rememberSerializableEffect(Serializable key, Object initial, Function2 block, Composer composer, int $changed) {
        
        // First remember the MutableState if not already remembered
        Object state = composer.rememberedValue();
        Composer.ComposerCompanion.Empty empty = Composer.ComposerCompanion.empty;
        if (state == empty) {
            // The state starts from key, while initial is passed to the launched effect as its
            // key.
            state = createMutableState(key, NeverEqualPolicy.INSTANCE);
            composer.updateRememberedValue(state);
        }
        MutableState2 mutableState = (MutableState2) state;
        boolean invalid = composer.changed(block);
        Object it = composer.rememberedValue();
        if (invalid || it == empty) {
            it = new SingleKeyedProducer(block, mutableState, null);
            composer.updateRememberedValue(it);
        }
        EffectsKt.launchedEffect(composer, initial, (Function2) it);
        return mutableState;
    }

    public static final MutableState2 rememberKeyedEffect(Object key1, Object key2, Object key3, Function2 block, Composer composer, int $changed) {
        
        // First remember the MutableState if not already remembered
        Object state = composer.rememberedValue();
        Composer.ComposerCompanion.Empty empty = Composer.ComposerCompanion.empty;
        if (state == empty) {
            // The state starts from key1, while key2 and key3 together key the launched effect
            // through launchedEffectTwoKeys.
            state = createMutableState(key1, NeverEqualPolicy.INSTANCE);
            composer.updateRememberedValue(state);
        }
        MutableState2 mutableState = (MutableState2) state;
        boolean invalid = composer.changed(block);
        Object it = composer.rememberedValue();
        if (invalid || it == empty) {
            it = new ButtonCoreKt(block, mutableState, null);
            composer.updateRememberedValue(it);
        }
        EffectsKt.launchedEffectTwoKeys(key2, key3, (Function2) it, composer);
        return mutableState;
    }

    public static final MutableState2 rememberStateWithValue(Object value, Composer composer) {
        
        // First remember the MutableState if not already remembered
        Object state = composer.rememberedValue();
        if (state == Composer.ComposerCompanion.empty) {
            state = createMutableState(value, NeverEqualPolicy.INSTANCE);
            composer.updateRememberedValue(state);
        }
        MutableState2 mutableState = (MutableState2) state;
        // Unlike the other helpers, setValue runs on every call, so the state is given the latest
        // argument even after it was first created.
        mutableState.setValue(value);
        return mutableState;
    }

    public static final DeferredFlow createAsyncState(Function0 initial) {
        // Wraps a SnapshotFlowBlock built from initial in a DeferredFlow; no composer is involved.
        return new DeferredFlow(new SnapshotFlowBlock(initial, null));
    }

    @Override
    public Object get() {
        return zzng.zza();
    }
}
