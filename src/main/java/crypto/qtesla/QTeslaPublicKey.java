/*
 * Public key parameter tied to a security category: the constructor rejects any array whose length
 * differs from that category's public key size, for category 5 anything but 14880 bytes, and
 * unknown categories throw from the size lookup.
 */
package crypto.qtesla;

public final class QTeslaPublicKey
    extends params.KeyParameter
{
    private int category;
    private byte[] key;

    public QTeslaPublicKey(int category, byte[] publicKey)
    {
        super(false);
        if (publicKey.length != QTeslaSecurityCategory.getPublicKeySize(category))
        {
            throw new IllegalArgumentException("invalid key size for security category");
        }
        this.category = category;
        this.key = util.ArrayUtil.clone(publicKey);
    }

    public byte[] getKey()
    {
        return util.ArrayUtil.clone(key);
    }

    public int getCategory()
    {
        return category;
    }

}
