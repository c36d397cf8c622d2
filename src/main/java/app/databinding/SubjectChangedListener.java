/*
 * Inverse-binding callback for the request form's subject input. On each text change it reads the
 * input's current string and stores it as the subject of the CreateRequest in the form's view
 * model. It writes nothing when the view model or its request is null.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.help.viewmodel.CategoryViewModel;

import zendesk.support.CreateRequest;

public class SubjectChangedListener implements InverseBindingListener {
    /**
     * Owning binding; its subjectInput and mFormData are read afresh on every change.
     */
    public final RequestFormBindingImpl value;

    public SubjectChangedListener(RequestFormBindingImpl value) {
        this.value = value;
    }

        @Override
        public void onChange() {
            // Writes the edited subject back into the form's request
            String callbackArg_0 = TextViewBindingAdapter.getTextString(value.subjectInput);
            CategoryViewModel formData = value.mFormData;
            boolean formDataJavaLangObjectNull = false;
            CreateRequest formDataRequest = null;
            boolean formDataRequestJavaLangObjectNull = false;

            formDataJavaLangObjectNull = (formData) != (null);
            if (formDataJavaLangObjectNull) {



                formDataRequest = formData.getRequest();

                formDataRequestJavaLangObjectNull = (formDataRequest) != (null);
                if (formDataRequestJavaLangObjectNull) {



                    formDataRequest.setSubject(callbackArg_0);
                }
            }
        }
    }
