CREATE TABLE IF NOT EXISTS id_card (record_id INT AUTO_INCREMENT PRIMARY KEY, id VARCHAR, name VARCHAR, address VARCHAR,
  authority VARCHAR, valid_from DATE, valid_to DATE, image CLOB);
CREATE TABLE IF NOT EXISTS bank_card (record_id INT AUTO_INCREMENT PRIMARY KEY, id VARCHAR, bank_name VARCHAR, owner VARCHAR,
  valid_from DATE, valid_to DATE, uuid VARCHAR);
CREATE TABLE IF NOT EXISTS receipt (record_id INT AUTO_INCREMENT PRIMARY KEY, shop VARCHAR, total DECIMAL);
