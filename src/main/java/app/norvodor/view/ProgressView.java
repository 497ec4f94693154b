package app.norvodor.view;

import java.util.List;

/**
 * Progress display, and the gallery refresh with the downloaded photo paths at a position.
 */
public interface ProgressView {

    void showProgress();

    void hideProgress();

    void refreshList(List<String> pathList, int pos);

    void setEditable(boolean editable);
}
