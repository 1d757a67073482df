/*
 * Base user-info response holding a status code and message, an image URL string, an integer
 * single-plan indicator and a list of UserProfileInfoModel entries. UserInfoModelForSinglePlan and
 * UserInfoModelForMultiplePlans extend it to add plan data, as one plan object or as lists of
 * them.
 */
package com.rennetra.model;

import java.io.Serializable;
import java.util.List;

public class UserInfoModel implements Serializable
{
    private int status_code;

    private String message;

    private String image_urls;

    /**
     * This is an int, so an unset value reads as 0; this class stores it without giving its values
     * any meaning.
     */
    private int is_single_plan;
    
    private List<UserProfileInfoModel> user_profile_info;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage_urls()
    {
        return image_urls;
    }

    public void setImage_urls(String image_urls)
    {
        this.image_urls = image_urls;
    }

    public int getIs_single_plan()
    {
        return is_single_plan;
    }

    public void setIs_single_plan(int is_single_plan)
    {
        this.is_single_plan = is_single_plan;
    }

    public List<UserProfileInfoModel> getUser_profile_info()
    {
        return user_profile_info;
    }

    public void setUser_profile_info(List<UserProfileInfoModel> user_profile_info)
    {
        this.user_profile_info = user_profile_info;
    }
    
    @Override
	public String toString() {
		return "UserInfoModel{" + "image_urls='" + image_urls + '\''
				+ ", is_single_plan=" + is_single_plan
				+ ", user_profile_info=" + user_profile_info
				+ ", status_code=" + status_code
				+ ", message='" + message + '\'' + '}';
	}
}
