package com.lanrator.security.dao;

import com.lanrator.security.entity.Token;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TokenMapper {

    /**
     * 新增一筆 Token 記錄。
     * @param tokenEntity 包含所有 Token 資訊的實體物件。
     */
    @Insert("INSERT INTO tokens VALUES (#{token}, #{userId}, #{expiresAt}, #{revoked})")
    void insert(Token tokenEntity);

    /**
     * 根據 JWT 字串查詢 Token 記錄。
     * @param token       JWT 字串
     * @return 對應的 Token 物件，若無則為 null。
     */
    @Select("SELECT * FROM tokens WHERE token = #{token}")
    Token findByToken(String token);

    /**
     * 刪除所有已過期的 Token。
     */
    @Delete("DELETE FROM tokens WHERE expires_at < CURRENT_TIMESTAMP")
    void deleteExpiredTokens();


    /**
     * 撤銷指定的 Token。
     * @param token JWT 字串
     *
     */
    @Update("UPDATE tokens SET revoked = TRUE WHERE token = #{token}")
    boolean revokeToken(String token);


    /**
     * Lists expired tokens without deleting them.
     */
    @Select("SELECT * FROM tokens WHERE expires_at < CURRENT_TIMESTAMP")
    List<Token> findAllExpiredTokens();
}
