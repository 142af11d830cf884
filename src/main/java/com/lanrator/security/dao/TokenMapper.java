package com.lanrator.security.dao;

import com.lanrator.security.entity.Token;

import java.util.List;

public interface TokenMapper {

    /**
     * 新增一筆 Token 記錄。
     * @param tokenEntity 包含所有 Token 資訊的實體物件。
     */
    void insert(Token tokenEntity);

    /**
     * 根據 JWT 字串查詢 Token 記錄。
     * @param token       JWT 字串
     * @return 對應的 Token 物件，若無則為 null。
     */
    Token findByToken(String token);

    /**
     * 刪除所有已過期的 Token。
     */
    void deleteExpiredTokens();


    /**
     * 撤銷指定的 Token。
     * @param token JWT 字串
     *
     */
    boolean revokeToken(String token);


    /**
     * Lists expired tokens without deleting them.
     */
    List<Token> findAllExpiredTokens();
}
