/*
 * Builds the device quirk list by running each quirk's static check against the platform build
 * information and adding an instance for each check that passes, in the order written. The checks
 * are independent, so one device may receive several overlapping quirks.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

import java.util.ArrayList;
import java.util.List;

/** Creates the list of quirks that apply to this device. */
public abstract class QuirkFactory {

    static List<Quirk> createQuirks() {
        List<Quirk> quirks = new ArrayList<>();
        // On an SDK 21 device this, the Sdk22Quirk and the ModelSdkQuirk checks all pass, giving
        // three entries.
        if (Sdk21Quirk.isSdk21()) {
            quirks.add(new Sdk21Quirk());
        }
        if (ImageCaptureQuirk.isActive()) {
            quirks.add(new ImageCaptureQuirk());
        }
        if (Sdk22Quirk.isLegacySdk()) {
            quirks.add(new Sdk22Quirk());
        }
        if (AutoFocusQuirk.isActive()) {
            quirks.add(new AutoFocusQuirk());
        }
        if (TorchQuirk.isActive()) {
            quirks.add(new TorchQuirk());
        }
        if (ModelSdkQuirk.isLegacyOrBlocked()) {
            quirks.add(new ModelSdkQuirk());
        }
        if (PositivoTwist2Quirk.isActive()) {
            quirks.add(new PositivoTwist2Quirk());
        }
        if (ExposureQuirk.isActive()) {
            quirks.add(new ExposureQuirk());
        }
        if (FrameRateQuirk.isActive()) {
            quirks.add(new FrameRateQuirk());
        }
        if (SonyG3125Quirk.isActive()) {
            quirks.add(new SonyG3125Quirk());
        }
        if (SamsungPre29Quirk.isSamsungPre29()) {
            quirks.add(new SamsungPre29Quirk());
        }
        // Every device below SDK 34 receives this quirk, so on those devices the returned list
        // always holds at least this entry.
        if (BeforeSdk34Quirk.isBeforeSdk34()) {
            quirks.add(new BeforeSdk34Quirk());
        }
        if (ZoomQuirk.isActive()) {
            quirks.add(new ZoomQuirk());
        }
        if (ResolutionQuirk.isActive()) {
            quirks.add(new ResolutionQuirk());
        }
        if (PreviewSizeQuirk.isActive()) {
            quirks.add(new PreviewSizeQuirk());
        }
        if (StreamSharingQuirk.isActive()) {
            quirks.add(new StreamSharingQuirk());
        }
        if (ZslCaptureQuirk.isActive()) {
            quirks.add(new ZslCaptureQuirk());
        }
        // The list is a fresh mutable ArrayList built on each call.
        return quirks;
    }
}
