/*
 * Holds the profile music and podcast view state as two flags, with value-based equals, hashCode
 * and toString so states compare by content.
 */
package com.nordetor.radio.presentation.profile.musicpodcast;

public abstract class MusicPodcastState2 {

    public static final class MusicPodcastData extends MusicPodcastState2 {

        public final boolean isLogged;
        public final boolean myData;

        public MusicPodcastData(boolean isLogged, boolean myData) {
            this.isLogged = isLogged;
            this.myData = myData;
        }

        @Override
        public final String toString() {
            // For example, isLogged true and myData false prints MyData(isLogged=true,
            // myData=false).
            return new StringBuilder("MyData(isLogged=").append(isLogged).append(", myData=").append(myData).append(')').toString();
        }

        /**
         * Defaults to logged in with myData false, the same result as MusicPodcastData(1).
         */
        public MusicPodcastData () {
            this(true,false);
        }

        // isLogged is true when bit 0 of mask is set; myData is always false
        public MusicPodcastData (int mask) {
            // Mask 3 gives isLogged true and mask 2 gives false, since only the lowest bit is
            // tested.
            this((mask & 1) != 0, false);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MusicPodcastData)) {
                return false;
            }
            MusicPodcastData other = (MusicPodcastData) o;
            if (isLogged != other.isLogged) {
                return false;
            }
            return myData == other.myData;
        }

        @Override
        public final int hashCode() {
            // The hash is 31 times the isLogged bit plus the myData bit, so the four flag pairs
            // hash to 0, 1, 31 and 32.
            return (isLogged ? 1 : 0) * 31 + (myData ? 1 : 0);
        }
    }
}
