/*
 * Private key parameter tied to a security category: the constructor rejects any array whose
 * length differs from that category's private key size, for category 5 anything but 5224 bytes,
 * and unknown categories throw from the size lookup.
 */
package crypto.qtesla;

public final class QTeslaPrivateKey
    extends params.KeyParameter
{
    private int category;
    private byte[] key;

    public QTeslaPrivateKey(int category, byte[] privateKey)
    {
        super(true);
        if (privateKey.length != QTeslaSecurityCategory.getPrivateKeySize(category))
        {
            throw new IllegalArgumentException("invalid key size for security category");
        }
        this.category = category;
        this.key = util.ArrayUtil.clone(privateKey);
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
