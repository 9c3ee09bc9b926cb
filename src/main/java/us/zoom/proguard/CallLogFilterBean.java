package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * The call-history filter the user picked: the selected call-log types, the selected caller IDs
 * and whether the extra filters may be offered. It goes to the engine as a CmmCallLogFilterParamProto.
 */
public class CallLogFilterBean {
    @NonNull
    private final List<Integer> selectedTypes = new ArrayList<>();
    @NonNull
    private final List<String> selectedCallerIds = new ArrayList<>();
    private boolean extraFilterEnabled;

    /** The filter the engine saved last, as a bean that can be changed and sent back. */
    @NonNull
    public static CallLogFilterBean fromFilterParam(@NonNull CallLogFilterParam param) {
        CallLogFilterBean bean = new CallLogFilterBean();
        bean.selectedTypes.addAll(param.getProto().getFilterTypesList());
        bean.selectedCallerIds.addAll(param.getProto().getCallerIdsList());
        bean.extraFilterEnabled = param.getProto().getExtraFilterEnabled();
        return bean;
    }

    @NonNull
    public List<Integer> getSelectedTypes() {
        return selectedTypes;
    }

    @NonNull
    public List<String> getSelectedCallerIds() {
        return selectedCallerIds;
    }

    public void setExtraFilterEnabled(boolean extraFilterEnabled) {
        this.extraFilterEnabled = extraFilterEnabled;
    }

    @NonNull
    public PhoneProtos.CmmCallLogFilterParamProto toFilterParam() {
        return PhoneProtos.CmmCallLogFilterParamProto.newBuilder()
                .addAllFilterTypes(selectedTypes)
                .addAllCallerIds(selectedCallerIds)
                .setExtraFilterEnabled(extraFilterEnabled)
                .build();
    }
}
