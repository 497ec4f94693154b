/*
 * Holds one user's names, contact fields, delete mark and sort key, and carries them between
 * Android components through a Parcel. writeToParcel writes the seven fields in one fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. A field
 * added to one must therefore be added at the same place in the other. Equality and the hash code
 * depend on id alone.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A user of the team or project, keyed by id. spell is a sort key and is not stored. Parcelable, as
 * the person pickers hand users back in their result.
 */
public class User implements Parcelable {

    private Long id;
    private String user_name;
    private String real_name;
    private String email;
    private String mobile;
    private Long delete_at;
    private String spell;

    public User(Long id, String user_name, String real_name, String email, String mobile, Long delete_at) {
        this.id = id;
        this.user_name = user_name;
        this.real_name = real_name;
        this.email = email;
        this.mobile = mobile;
        this.delete_at = delete_at;
    }

    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Two users with the same id are equal even if their names or other fields differ, and two
        // users whose ids are both null are also equal.
        return Objects.equals(id, ((User) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only id; a null id hashes to zero.
        return Objects.hashCode(id);
    }

    protected User(Parcel in) {
        // The Long fields go through readValue because they can be null, which readLong could not
        // carry; the cast relies on writeToParcel having written a Long or null at this position.
        id = (Long) in.readValue(Long.class.getClassLoader());
        user_name = in.readString();
        real_name = in.readString();
        email = in.readString();
        mobile = in.readString();
        delete_at = (Long) in.readValue(Long.class.getClassLoader());
        spell = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(user_name);
        dest.writeString(real_name);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeValue(delete_at);
        dest.writeString(spell);
    }

    @Override
    public int describeContents() {
        // Only strings and Long values are written, so no special content flags are reported.
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
