package camera.quirks;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

import java.util.List;

/** Helper class that holds the quirks that apply to this device. */
public abstract class QuirkRegistry {

    /**
     * The quirk list is computed once, when this class loads, and shared by every caller.
     */
    private static final Quirks registry = new Quirks(QuirkFactory.createQuirks());

    /** Retrieves an instance of the class that is registered as the Quirk class `<T>`. */
    public static <T extends Quirk> T getQuirk(
            Class<T> quirkType) {
        return registry.get(quirkType);
    }

    /** Provides access to the registry. */
    public static Quirks getRegistry() {
        return registry;
    }

    /**
     * Retrieves a [List] of instances that are registered for the Quirk class `<T>`.
     */
    public static <T extends Quirk> List<T> getQuirkList(
            Class<T> quirkType) {
        return registry.getAll(quirkType);
    }
}
