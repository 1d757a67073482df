package com.rennetra.model;

/** The call_a_help_data answer: the same shape as the concierge one. */
public class CallForHelpDataApiReponseModel extends CallAConciergeDataApiResponseModel {
}
