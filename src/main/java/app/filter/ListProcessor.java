/*
 * Contract for a Callback2 whose process takes a string and a list and returns a list.
 */
package app.filter;

import app.callback.Callback2;

import java.util.List;

public interface ListProcessor<T> extends Callback2 {
    List<T> process(String t, List<T> l);
}
