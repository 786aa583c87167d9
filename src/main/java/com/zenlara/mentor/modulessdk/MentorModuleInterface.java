package com.zenlara.mentor.modulessdk;

import com.zenlara.mentor.modulessdk.network.exception.InitializationException;
import com.zenlara.mentor.modulessdk.network.exception.InvalidKeyException;
import com.zenlara.mentor.modulessdk.network.exception.ModuleListException;
import com.zenlara.mentor.modulessdk.network.model.MentorModule;

import java.io.IOException;
import java.util.List;

/**
 * This is interface to get Mentor modules(List of Modules) for User
 *
 */

public interface MentorModuleInterface {

    /**
     *This method will respond list of Modules depends on zenlara portal configuration
     * @return API response Modules model
     * @throws InitializationException  MentorZenlara Service not Initialized with valid Data
     * @throws InvalidKeyException     if API-Key is invalid
     * @throws IOException             IO Exception
     * @throws ModuleListException     throw exception while getting Modules from server
     */

    List<MentorModule> getModules() throws
            InitializationException, InvalidKeyException, IOException, ModuleListException;
}
