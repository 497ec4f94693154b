package house.categorylog;

import app.callback.Callback2;

/**
 * Marker type that adds nothing beyond what Callback2 declares.
 */
public interface HouseBaseService extends Callback2
{
}
