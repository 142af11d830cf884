CREATE TABLE users (
    username VARCHAR PRIMARY KEY,
    password VARCHAR,
    role VARCHAR
);

CREATE TABLE tokens (
    token VARCHAR PRIMARY KEY,
    user_id VARCHAR,
    expires_at TIMESTAMP WITH TIME ZONE,
    revoked BOOLEAN DEFAULT FALSE
);
