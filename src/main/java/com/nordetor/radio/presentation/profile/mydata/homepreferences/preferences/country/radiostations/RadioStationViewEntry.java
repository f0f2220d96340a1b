/*
 * Parcelable entry type whose Station variant pairs a Country with a position string. Station
 * compares and hashes by both fields. StationCreator rebuilds a Station from a Parcel by reading
 * back what writeToParcel wrote, in the same order.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.country.radiostations;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import main.client.core.domain.country.Country;

import x.z.c.f;
import x.z.c.j;

@Keep
public abstract class RadioStationViewEntry implements Parcelable {
    /**
     * Subclasses reach this through the public constructor taking an f argument, which only
     * forwards here; Station passes null.
     */
    private RadioStationViewEntry() {
    }

    public RadioStationViewEntry(f marker) {
        this();
    }

    public static final class Station extends RadioStationViewEntry {
        public static final Parcelable.Creator<Station> CREATOR = new StationCreator();
        public final Country country;
        public final String position;

        public Station(Country country, String position) {
            super(null);
            j.e(country, "country");
            j.e(position, "position");
            this.country = country;
            this.position = position;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Station) {
                    Station station = (Station) other;
                    // The same instance is equal at once; any other Station is equal only when j.a
                    // accepts both the country pair and the position pair.
                    if (!j.a(this.country, station.country) || !j.a(this.position, station.position)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            Country country = this.country;
            int i = 0;
            // Combines the fields as 31 * countryHash + positionHash, with a null field counting
            // as 0; for example, hashes 2 and 5 give 67.
            int hashCode = (country != null ? country.hashCode() : 0) * 31;
            String position = this.position;
            if (position != null) {
                i = position.hashCode();
            }
            return hashCode + i;
        }

        public String toString() {
            // The text starts with the Stations(country= prefix, followed by the country and then
            // the position.
            StringBuilder builder = e.e.b.a.a.f0("Stations(country=");
            builder.append(this.country);
            builder.append(", position=");
            return e.e.b.a.a.R(builder, this.position, ")");
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            j.e(parcel, "parcel");
            // Country is written first and position second; createFromParcel must read in this
            // same order or the fields are misread.
            this.country.writeToParcel(parcel, 0);
            parcel.writeString(this.position);
        }

        public static final class StationCreator implements Parcelable.Creator<Station> {
            @Override // android.os.Parcelable.Creator
            public final Station createFromParcel(Parcel in) {
                j.e(in, "in");
                // Reads the Country through its CREATOR before the position string, mirroring
                // writeToParcel.
                return new Station(Country.CREATOR.createFromParcel(in), in.readString());
            }

            @Override // android.os.Parcelable.Creator
            public final Station[] newArray(int size) {
                return new Station[size];
            }
        }
    }
}
