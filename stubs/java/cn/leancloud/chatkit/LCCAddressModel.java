/*
 * Stand-in for cn.leancloud.chatkit.LCCAddressModel of the app's LeanCloud ChatKit fork: a picked
 * place, passed between screens as a Parcelable extra.
 */
package cn.leancloud.chatkit;

import android.os.Parcel;
import android.os.Parcelable;

public class LCCAddressModel implements Parcelable {

    public String address;
    public String details;
    public LCCLatLng latLng;

    public LCCAddressModel() {
    }

    protected LCCAddressModel(Parcel in) {
        address = in.readString();
        details = in.readString();
        if (in.readByte() != 0) {
            latLng = new LCCLatLng();
            latLng.lat = in.readDouble();
            latLng.lng = in.readDouble();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(details);
        dest.writeByte((byte) (latLng != null ? 1 : 0));
        if (latLng != null) {
            dest.writeDouble(latLng.lat);
            dest.writeDouble(latLng.lng);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LCCAddressModel> CREATOR = new Creator<LCCAddressModel>() {
        @Override
        public LCCAddressModel createFromParcel(Parcel in) {
            return new LCCAddressModel(in);
        }

        @Override
        public LCCAddressModel[] newArray(int size) {
            return new LCCAddressModel[size];
        }
    };
}
