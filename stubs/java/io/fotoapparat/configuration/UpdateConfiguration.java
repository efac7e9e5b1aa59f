// Stand-in for Fotoapparat's UpdateConfiguration (io.fotoapparat.configuration).
package io.fotoapparat.configuration;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/** A change of the running camera's flash mode. */
public final class UpdateConfiguration {

    private final Function1<Collection<String>, String> flash;

    private UpdateConfiguration(Function1<Collection<String>, String> flash) {
        this.flash = flash;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Function1<Collection<String>, String> getFlash() {
        return flash;
    }

    /** Builds an update; a flash left unset is not changed. */
    public static final class Builder {

        private Function1<Collection<String>, String> flash;

        public Builder flash(Function1<Collection<String>, String> selector) {
            this.flash = selector;
            return this;
        }

        public UpdateConfiguration build() {
            return new UpdateConfiguration(flash);
        }
    }
}
