/*
 * Holds static integer lookup tables for codec capabilities. findLevel goes through a nested map
 * from MIME type to CodecProfile to an integer value, getCompatibleLevels indexes a table by the
 * profile's bit depth and getRequiredLevels indexes another by its encoding. Both getters return
 * an empty set when the key has no entry.
 */
package codec;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import video.CodecProfile;

public abstract class ProfileTable {

    /**
     * Keyed by the value of CodecProfile.getBitDepth: 8 maps to {8}, 10 to {10} and 0 to {8, 10}.
     */
    public static final Map compatibleLevels = new HashMap();
    /**
     * Keyed by the value of CodecProfile.getEncoding; for example 2 maps to {1, 2, 3, 4} and 5
     * maps to {3}.
     */
    public static final Map requiredLevels = new HashMap();
    /**
     * Each key maps to a single Integer, so following entries gives the chains 0 to 1 to 3 to 5
     * and 2 to 4 to 6.
     */
    public static final Map fallbackLevels = new HashMap();

    static {
        List list = Collections.singletonList(8);
        compatibleLevels.put(8, new HashSet(list));
        List list2 = Collections.singletonList(10);
        compatibleLevels.put(10, new HashSet(list2));
        List list3 = Arrays.asList(8, 10);
        compatibleLevels.put(0, new HashSet(list3));
        List list4 = Arrays.asList(0, 1, 2, 3, 4);
        requiredLevels.put(0, new HashSet(list4));
        List list5 = Collections.singletonList(0);
        requiredLevels.put(1, new HashSet(list5));
        List list6 = Arrays.asList(1, 2, 3, 4);
        requiredLevels.put(2, new HashSet(list6));
        List list7 = Collections.singletonList(1);
        requiredLevels.put(3, new HashSet(list7));
        List list8 = Collections.singletonList(2);
        requiredLevels.put(4, new HashSet(list8));
        List list9 = Collections.singletonList(3);
        requiredLevels.put(5, new HashSet(list9));
        List list10 = Collections.singletonList(4);
        requiredLevels.put(6, new HashSet(list10));
        fallbackLevels.put(0, 1);
        fallbackLevels.put(1, 3);
        fallbackLevels.put(2, 4);
        fallbackLevels.put(3, 5);
        fallbackLevels.put(4, 6);
    }

    /**
     * Outer key is the MIME string, inner key the CodecProfile, value an Integer.
     */
    private static final Map mimeProfiles = new HashMap();

    static {
        Map hevcProfileLevels = new HashMap();
        hevcProfileLevels.put(CodecProfile.MAIN, 1);
        hevcProfileLevels.put(CodecProfile.MAIN_10, 2);
        hevcProfileLevels.put(CodecProfile.HDR10, 4096);
        hevcProfileLevels.put(CodecProfile.HDR10_PLUS, 8192);

        // Holds the same values as the HEVC table; the VP9 table below differs for MAIN_10 and
        // HDR10_PLUS.
        Map av1ProfileLevels = new HashMap();
        av1ProfileLevels.put(CodecProfile.MAIN, 1);
        av1ProfileLevels.put(CodecProfile.MAIN_10, 2);
        av1ProfileLevels.put(CodecProfile.HDR10, 4096);
        av1ProfileLevels.put(CodecProfile.HDR10_PLUS, 8192);

        Map vp9ProfileLevels = new HashMap();
        vp9ProfileLevels.put(CodecProfile.MAIN, 1);
        vp9ProfileLevels.put(CodecProfile.MAIN_10, 4);
        vp9ProfileLevels.put(CodecProfile.HDR10, 4096);
        vp9ProfileLevels.put(CodecProfile.HDR10_PLUS, 16384);

        // Only the two Dolby Vision profiles are listed, so findLevel returns -1 for any other
        // profile under this MIME type.
        Map doviProfileLevels = new HashMap();
        doviProfileLevels.put(CodecProfile.DOLBY_VISION_HEVC, 256);
        doviProfileLevels.put(CodecProfile.DOLBY_VISION_AVC, 512);

        mimeProfiles.put("video/hevc", hevcProfileLevels);
        mimeProfiles.put("video/av01", av1ProfileLevels);
        mimeProfiles.put("video/x-vnd.on2.vp9", vp9ProfileLevels);
        mimeProfiles.put("video/dolby-vision", doviProfileLevels);
    }

    // Returns the codec profile constant for the MIME type, or -1 if none is known.
    public static int findLevel(String mime, CodecProfile profile) {
        // An unknown MIME type finds no inner map; for example findLevel("video/x-vnd.on2.vp9",
        // MAIN_10) returns 4, and findLevel("video/dolby-vision", MAIN) returns -1.
        Map profilesMap = (Map) mimeProfiles.get(mime);
        if (profilesMap != null) {
            Object obj = profilesMap.get(profile);
            if (obj != null) {
                return (Integer) obj;
            }
        }
        return -1;
    }

    public static Set getCompatibleLevels(CodecProfile profile) {
        // profile must be non-null; a bit depth with no entry yields the immutable empty set.
        Set levels = (Set) compatibleLevels.get(profile.getBitDepth());
        if (levels == null) {
            return Collections.emptySet();
        }
        // Returns the table's own mutable HashSet, so changing it changes what later callers see.
        return levels;
    }

    public static Set getRequiredLevels(CodecProfile profile) {
        // Same lookup as getCompatibleLevels, but keyed by the encoding value against
        // requiredLevels.
        Set levels = (Set) requiredLevels.get(profile.getEncoding());
        if (levels == null) {
            return Collections.emptySet();
        }
        return levels;
    }
}
