/*
 * Holds one mutable boolean switch, false until setEnabled changes it.
 */
package app.state;

public class Flag {

    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
