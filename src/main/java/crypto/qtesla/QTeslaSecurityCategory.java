/*
 * Maps the two supported security categories, 5 and 6, to an algorithm name and to the expected
 * private and public key lengths in bytes; every other category throws IllegalArgumentException.
 */
package crypto.qtesla;

/**
 * Utility class for converting security category constants into algorithm names
 * and key sizes, validating them.
 */
public abstract class QTeslaSecurityCategory
{
    public static String getAlgorithmName(int securityCategory)
    {
        switch (securityCategory)
        {
        case 5:
            return "qTESLA-p-I";
        case 6:
            return "qTESLA-p-III";
        }

        throw new IllegalArgumentException("unknown security category: " + securityCategory);
    }

    /**
     * Package-private size lookups the key classes use to validate lengths; category 6 expects
     * 12392 private and 38432 public bytes.
     */
    static int getPrivateKeySize(int securityCategory)
    {
        switch (securityCategory)
        {
        case 5:
            return 5224;
        case 6:
            return 12392;
        }

        throw new IllegalArgumentException("unknown security category: " + securityCategory);
    }

    static int getPublicKeySize(int securityCategory)
    {
        switch (securityCategory)
        {
        case 5:
            return 14880;
        case 6:
            return 38432;
        }

        throw new IllegalArgumentException("unknown security category: " + securityCategory);
    }
}
