/*
 * Holds a display name and its detail, set in the constructor and read through two getters.
 */
package marvel.media.updatesoftware.model;

public class Info {
    String Name, Detail;
    public Info(String name, String detail) {
        this.Name = name;
        this.Detail = detail;
    }

    public String getName() {
        return Name;
    }

    public String getDetail() {
        return Detail;
    }
}
