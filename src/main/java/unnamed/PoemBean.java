/*
 * One section as read from the poems resource. It is Serializable so it can travel as the "bean"
 * extra; id, title and text are fixed, while read changes through setRead and is read directly by
 * SearchResultAdapter.
 */
package unnamed;

import java.io.Serializable;

public final class PoemBean implements Serializable {

    public final String id;
    public final String title;
    public final String text;
    public boolean read;

    public PoemBean(String id, String title, String text, boolean read) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.read = read;
    }

    public String getId() {
        return id;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
