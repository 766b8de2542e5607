-- Schema of the TR-069 administration database and its first administrator (admin / admin).
CREATE TABLE users (
	user_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	username VARCHAR(50) NOT NULL,
	password VARCHAR(64) NOT NULL,
	email VARCHAR(100) NOT NULL,
	manager_email VARCHAR(100),
	name VARCHAR(50),
	surname VARCHAR(50),
	phone VARCHAR(30),
	user_type INT NOT NULL,
	user_status INT NOT NULL,
	unique_code VARCHAR(64),
	creation_date DATETIME,
	status_change_date DATETIME
);

CREATE TABLE networks (
	network_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(100) NOT NULL
);

CREATE TABLE subscribers (
	subscriber_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(100) NOT NULL
);

CREATE TABLE manufacturers (
	manufacturer_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(100) NOT NULL
);

CREATE TABLE models (
	model_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(100) NOT NULL,
	device_type INT NOT NULL,
	manufacturer_id BIGINT
);

CREATE TABLE devices (
	device_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	serial_number VARCHAR(100) NOT NULL UNIQUE,
	manufacturer VARCHAR(100),
	oui VARCHAR(20),
	product_class VARCHAR(100),
	model_id BIGINT,
	network_id BIGINT,
	subscriber_id BIGINT
);

CREATE TABLE parameters (
	param_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	model_id BIGINT NOT NULL,
	param_name VARCHAR(255) NOT NULL,
	visual_name VARCHAR(255) NOT NULL,
	param_type VARCHAR(20) NOT NULL,
	writable INT NOT NULL DEFAULT 0,
	lan_param INT NOT NULL DEFAULT 0,
	defparam INT NOT NULL DEFAULT 0,
	visible_for_admin INT NOT NULL DEFAULT 0,
	visible_for_operator INT NOT NULL DEFAULT 0,
	default_value VARCHAR(255)
);

-- The parameters a new model gets: family 0 for every model, 1 and 2 for the families ModelManagerImpl names.
CREATE TABLE param_templates (
	template_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	family INT NOT NULL,
	param_name VARCHAR(255) NOT NULL,
	visual_name VARCHAR(255) NOT NULL,
	param_type VARCHAR(20) NOT NULL,
	writable INT NOT NULL DEFAULT 0,
	lan_param INT NOT NULL DEFAULT 0,
	defparam INT NOT NULL DEFAULT 0,
	visible_for_admin INT NOT NULL DEFAULT 0,
	visible_for_operator INT NOT NULL DEFAULT 0,
	default_value VARCHAR(255)
);

CREATE TABLE device_params (
	device_param_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	serial_number VARCHAR(100) NOT NULL,
	param_id BIGINT NOT NULL,
	param_value VARCHAR(1024)
);

CREATE TABLE changed_params (
	changed_param_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	device_param_id BIGINT NOT NULL,
	param_value VARCHAR(1024),
	changed_date DATETIME,
	applied INT NOT NULL DEFAULT 0
);

CREATE TABLE errors (
	error_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	changed_param_id BIGINT NOT NULL,
	error_msg VARCHAR(1024),
	sended INT NOT NULL DEFAULT 0
);

CREATE TABLE reboots (
	reboot_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	serial_number VARCHAR(100) NOT NULL,
	reboot_status INT NOT NULL DEFAULT 0
);

CREATE TABLE files (
	file_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	model_id BIGINT,
	type VARCHAR(50) NOT NULL,
	version VARCHAR(50),
	file_name VARCHAR(255),
	file_size BIGINT,
	path VARCHAR(1024)
);

CREATE TABLE downloads (
	download_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	serial_number VARCHAR(100) NOT NULL,
	file_id BIGINT NOT NULL,
	url VARCHAR(1024),
	status INT NOT NULL DEFAULT 0,
	upgrade_date DATETIME
);

CREATE TABLE uploads (
	upload_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	serial_number VARCHAR(100) NOT NULL,
	url VARCHAR(1024),
	status INT NOT NULL DEFAULT 0
);

CREATE TABLE unknowns (
	unknown_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	serial_number VARCHAR(100),
	model_name VARCHAR(100),
	type VARCHAR(20) NOT NULL
);

CREATE TABLE server_security (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	username VARCHAR(20),
	password VARCHAR(50)
);

INSERT INTO users (username, password, email, manager_email, name, surname, user_type, user_status, creation_date, status_change_date)
	VALUES ('admin', '21232F297A57A5A743894A0E4A801FC3', 'admin@localhost', '', 'Admin', 'Admin', 1, 2, NOW(), NOW());

INSERT INTO manufacturers (name) VALUES ('D-Link');

INSERT INTO param_templates (family, param_name, visual_name, param_type, writable, lan_param, defparam, visible_for_admin, visible_for_operator, default_value) VALUES
	(0, 'InternetGatewayDevice.ManagementServer.PeriodicInformInterval', 'Periodic Inform Interval', 'unsignedInt', 1, 0, 1, 1, 1, '60'),
	(0, 'InternetGatewayDevice.ManagementServer.PeriodicInformEnable', 'Periodic Inform Enable', 'boolean', 1, 0, 1, 1, 0, '1'),
	(0, 'InternetGatewayDevice.ManagementServer.ConnectionRequestURL', 'Connection Request URL', 'string', 0, 0, 1, 1, 0, ''),
	(0, 'InternetGatewayDevice.ManagementServer.ConnectionRequestUsername', 'Connection Request Username', 'string', 1, 0, 1, 1, 0, ''),
	(0, 'InternetGatewayDevice.DeviceInfo.SoftwareVersion', 'Software Version', 'string', 0, 0, 1, 1, 1, ''),
	(0, 'InternetGatewayDevice.DeviceInfo.HardwareVersion', 'Hardware Version', 'string', 0, 0, 1, 1, 1, ''),
	(0, 'InternetGatewayDevice.DeviceInfo.UpTime', 'Up Time', 'unsignedInt', 0, 0, 1, 1, 1, ''),
	(0, 'InternetGatewayDevice.LANDevice.1.LANHostConfigManagement.IPInterface.1.IPInterfaceIPAddress', 'LAN IP Address', 'string', 1, 1, 1, 1, 1, '192.168.0.1'),
	(0, 'InternetGatewayDevice.LANDevice.1.LANHostConfigManagement.DHCPServerEnable', 'DHCP Server Enable', 'boolean', 1, 1, 1, 1, 1, '1'),
	(1, 'InternetGatewayDevice.WANDevice.1.WANConnectionDevice.1.WANIPConnection.1.ExternalIPAddress', 'WAN IP Address', 'string', 0, 0, 1, 1, 1, ''),
	(2, 'InternetGatewayDevice.WANDevice.1.WANConnectionDevice.1.WANPPPConnection.1.Username', 'PPP Username', 'string', 1, 0, 1, 1, 1, '');
